/*
 * Shows a QR code for the "contactData" extra together with the contact's name and number. The
 * code's pixel size comes from the screen size, InputSession encodes it into the public qrBitmap
 * field, and the back, save and share buttons go to QrCodeShareListener with codes 0, 1 and 2.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zentarel.phonecontacts.addressbook.R;

import app.input.InputSession;
import app.ui.listeners.QrCodeShareListener;

import base.BaseActivity;

public class CreateQrCodeActivity extends BaseActivity {
   public String contactData = "";
   public String callerName = "";
   public String mobileNumber = "";
   public Bitmap qrBitmap;
   public AppCompatImageView qrImage;
   public AppCompatTextView nameText;
   public AppCompatTextView numberText;
   public static final int DEFAULT_INT;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_create_qr_code);
      this.contactData = this.getIntent().getStringExtra("contactData");
      this.callerName = this.getIntent().getStringExtra("callerName");
      this.mobileNumber = this.getIntent().getStringExtra("mobile");
      this.findViewById(R.id.ivBack).setOnClickListener(new QrCodeShareListener(this, 0));
      this.nameText = (AppCompatTextView)this.findViewById(R.id.txtName);
      this.numberText = (AppCompatTextView)this.findViewById(R.id.txtNumber);
      this.qrImage = (AppCompatImageView)this.findViewById(R.id.ivQrCode);
      // Concatenating with "" shows a missing extra as the text "null" instead of throwing.
      this.nameText.setText("" + this.callerName);
      this.numberText.setText("" + this.mobileNumber);
      WindowManager width = (WindowManager)this.getSystemService("window");
      Display height = width.getDefaultDisplay();
      Point point = new Point();
      height.getSize(point);
      int width1 = point.x;
      int height1 = point.y;
      // QR code takes three quarters of the smaller screen side
      int smallerDimension = width1 < height1?width1:height1;
      // Example: on a 1080x2340 screen the smaller side is 1080, so the code is 1080*3/4 = 810
      // pixels.
      smallerDimension = smallerDimension * 3 / 4;
      InputSession qrCodeEncoder = new InputSession(smallerDimension, this.contactData);
      // -1 is opaque white as an ARGB int, and state gets the parsed green.
      qrCodeEncoder.color = -1;
      qrCodeEncoder.state = Color.parseColor("#107D53");

      try {
         // If encoding throws, the exception is swallowed and both qrBitmap and the image stay
         // empty.
         this.qrBitmap = qrCodeEncoder.encode();
         this.qrImage.setImageBitmap(this.qrBitmap);
      } catch (Exception e) {
         e.toString();
      }

      this.findViewById(R.id.linSave).setOnClickListener(new QrCodeShareListener(this, 1));
      this.findViewById(R.id.linShare).setOnClickListener(new QrCodeShareListener(this, 2));
   }

   static {
      DEFAULT_INT = 0;
   }
}
