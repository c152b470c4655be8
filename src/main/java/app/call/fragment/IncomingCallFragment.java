/*
 * Fragment for the incoming-call screen. setup stores the context and call model, onCreateView
 * inflates the layout, and setupViews then binds the views, picks the themed background, passes
 * the call model to the base class and wires the accept, decline and reply controls. The views
 * used by setPhoneNumber, updatePhoto and the picture-in-picture handler are assigned in
 * setupViews, so those methods depend on it having run. Picture-in-picture changes swap between a
 * compact layout and the full-screen one, and the return to full screen is animated.
 */
package app.call.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.custom.CircleRippleView;
import com.zentarel.phonecontacts.addressbook.models.CallModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import app.call.res.ViewIds;

public class IncomingCallFragment extends BaseCallFragment
{
    public ImageView acceptButton,declineButton;
    public LinearLayoutCompat replyLayout;


    /**
     * Static, so one reference is shared by every instance of this fragment.
     */
    public static BottomSheetDialog bottomSheet;

    public ArrayList items;

    @Override
    public void setPhoneNumber(String numberCall) {
        // The base class gets the number first, and then the number view shows it. That view is
        // assigned in setupViews, so a call made before then would find it null.
        super.setPhoneNumber(numberCall);

        this.phoneNumber.setText(numberCall);
    }

    @Override
    public void updatePhoto(Bitmap bitmap, String name1) {
        // Returns early when both arguments are null; a name alone with no bitmap also changes
        // nothing here.
        if (bitmap == null && name1 == null) {
            return;
        }
        // A bitmap replaces the image and hides the letter initial, whether or not a name is given.
        if (bitmap != null) {
            this.userImage.setImageBitmap(bitmap);
            this.letterName.setVisibility(View.GONE);
        }

    }

    @Override
    public void setup(Context context, CallModel im) {
        this.context = context;
        this.callModel = im;
    }

    @Override
    public void onStatusChanged(String status) {
        super.onStatusChanged(status);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public View onCreateView(LayoutInflater inflater1, ViewGroup container1, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = inflater1.inflate(R.layout.incoming_call_new_ui, container1, false);
        return this.rootView;
    }

    public boolean shown = false;

    @Override
    public void setupViews() {
        // Any exception, such as a view id not found in the layout, stops setup at that point and
        // is swallowed, which leaves later views unbound and the click listeners unset.
        try {
            // Does nothing until onCreateView has produced rootView.
            if (this.rootView != null) {
                final CircleRippleView circleRippleLayout = rootView.findViewById(ViewIds.circleRipple);
                circleRippleLayout.startRippleAnimation();

                final CircleRippleView circleRippleLayoutEnd = rootView.findViewById(ViewIds.circleRippleEnd);
                circleRippleLayoutEnd.startRippleAnimation();

                acceptButton = rootView.findViewById(ViewIds.iVCallAccept);
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.shake_anim);
                acceptButton.startAnimation(anim);

                declineButton = rootView.findViewById(ViewIds.iVCallDecline);
                replyLayout = rootView.findViewById(ViewIds.ivMsgReply);

                this.letterName = (TextView) this.rootView.findViewById(ViewIds.tvLetterName);
                this.simName = (TextView) this.rootView.findViewById(ViewIds.sim_name);
                this.simIcon = (AppCompatImageView) this.rootView.findViewById(ViewIds.ivSim);
                this.simLayout = (RelativeLayout) this.rootView.findViewById(ViewIds.relSim);
                this.userName = (TextView) this.rootView.findViewById(ViewIds.tvUserName);
                this.phoneNumber = (TextView) this.rootView.findViewById(ViewIds.tvPhoneNo);
                this.userImage = (ImageView) this.rootView.findViewById(ViewIds.user_img);
                this.logoFrame = (FrameLayout) this.rootView.findViewById(ViewIds.frmLogo);
                this.bgImage = (AppCompatImageView) this.rootView.findViewById(ViewIds.ivBgImage);

                // Background image and button colours follow the selected background index
                if (BoloApplication.instance.getIntPref("bgcounter") == 0){
                    bgImage.setImageResource(R.drawable.ic_bg1);
                    acceptButton.setBackgroundResource(R.drawable.bg_circle_blue);
                    declineButton.setBackgroundResource(R.drawable.bg_circle_blue);
                }
                else if (BoloApplication.instance.getIntPref("bgcounter") == 1){
                    bgImage.setImageResource(R.drawable.ic_bg2);
                    acceptButton.setBackgroundResource(R.drawable.bg_circle_green);
                    declineButton.setBackgroundResource(R.drawable.bg_circle_green);
                }
                else if (BoloApplication.instance.getIntPref("bgcounter") == 2){
                    bgImage.setImageResource(R.drawable.ic_bg3);
                    acceptButton.setBackgroundResource(R.drawable.bg_circle_red);
                    declineButton.setBackgroundResource(R.drawable.bg_circle_red);
                }

                this.pipLayout = (LinearLayout) this.rootView.findViewById(ViewIds.pip_liner_layout);
                this.fullScreenLayout = (LinearLayout) this.rootView.findViewById(ViewIds.full_scrren_view_layout);
                this.pipName = (TextView) this.rootView.findViewById(ViewIds.pip_name);
                this.pipNumber = (TextView) this.rootView.findViewById(ViewIds.pip_number);
                this.pipChronometer = (Chronometer) this.rootView.findViewById(ViewIds.pip_chronometer);
                this.pipUserImage = (ImageView) this.rootView.findViewById(ViewIds.pipUserImg);
                // Runs only after every view above has been assigned, so the base class can write
                // into them; a null model skips the binding.
                if (this.callModel != null) {
                    super.bindCallModel(this.callModel);
                }

                // The second argument tells the shared ActionClickListener which control it
                // serves: 0 for accept, 1 for decline, 2 for reply.
                acceptButton.setOnClickListener(new ActionClickListener(this,0));
                declineButton.setOnClickListener(new ActionClickListener(this,1));
                replyLayout.setOnClickListener(new ActionClickListener(this,2));

            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public LinearLayout pipLayout;
    public LinearLayout fullScreenLayout;

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        // On entering, the compact layout replaces the full-screen one at once. If setupViews has
        // not run, the null layouts throw and the exception is dropped.
        if (isInPictureInPictureMode) {
            try {
                this.pipLayout.setVisibility(View.VISIBLE);
                this.fullScreenLayout.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        } else if (this.pipLayout != null) {
            try {
                this.pipLayout.setVisibility(View.GONE);
                // The transition targets only fullScreenLayout, lasts 800 ms and is begun on its
                // parent, so the change from GONE to VISIBLE animates.
                androidx.transition.AutoTransition autoTransition = new androidx.transition.AutoTransition();
                autoTransition.setDuration(800);
                autoTransition.addTarget(this.fullScreenLayout);
                autoTransition.addListener(new SheetTransitionListener(this, 0));
                androidx.transition.TransitionManager.beginDelayedTransition((ViewGroup) this.fullScreenLayout.getParent(), autoTransition);
                this.fullScreenLayout.setVisibility(View.VISIBLE);
            } catch (Exception e2) {
                // If the transition cannot start, the full-screen layout is still made visible,
                // without animation.
                this.fullScreenLayout.setVisibility(View.VISIBLE);
            }
        }
        // The base class is told only after the layouts have been switched.
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }
}
