/*
 * Runs one of several deferred jobs chosen by kind, reading target and payload as the types that
 * kind expects. Kinds 0 and 1 hand a result to an ActivityResultRegistry, and kinds 2 and 3
 * forward index and payload to a logger. Kinds 4 and 5 delete one row through a shared Room
 * statement inside a transaction, then post a follow-up to the Handler given as payload. Every
 * other kind, including the 6 set by the secondary constructor, runs a blocked-number lookup and
 * posts its result.
 */
package app.util

import android.content.Intent
import android.content.IntentSender
import android.os.Handler
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import app.call.BlockedNumberLookup
import app.contacts.data.DatabaseHolder
import app.contacts.data.SpeedDialModel
import profile.ProfileInstallSession
import profile.ProfileLogger
import app.store.BlockManager
import app.task.ResultTask
import com.zentarel.phonecontacts.addressbook.activity.SearchActivity
import contacts.list.PositionClickListener
import contacts.list.SpeedDialAdapter

/**
 * Nothing checks target and payload until run casts them, so a mismatched pair throws
 * ClassCastException there; kind 4, for example, needs a SearchActivity target and a Handler
 * payload.
 */
class DeferredTask(
    val target: Any?,
    val index: Int,
    val payload: Any?,
    val kind: Int
) : Runnable {
    // Call-state lookup task (kind 6)
    constructor(listener: BlockedNumberLookup, handler: Handler, index2: Int) : this(listener, index2, handler, 6)

    override fun run() {
        when (kind) {
            0 -> { // Deliver a synchronous activity result
                with(target as ActivityResultRegistry) {
                    // Only the contract's already computed value is sent, under the same request
                    // code given as index.
                    val response = (payload as ActivityResultContract.SynchronousResult<*>).value
                    // An unknown request code is dropped silently. With no callback registered
                    // yet, the result is kept for later delivery; a registered callback gets it
                    // only if its key was launched.
                    dispatchResult(index, response)
                }
            }
            1 -> { // Report a failed IntentSender launch
                with(target as ActivityResultRegistry) {
                    // Result code 0 is the cancelled code, and the exception travels in the extra
                    // that the intent-sender contract reads back.
                    val exception = payload as IntentSender.SendIntentException
                    // Operation failed
                    dispatchResult(
                        index, 0,
                        Intent()
                            .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                            .putExtra(
                                "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                                exception
                            )
                    )
                }
            }
            2 -> { // Forward the result to the session's logger
                (target as ProfileInstallSession).apply {
                    logger.log(index, payload)
                }
            }
            3 -> { // Forward the result to the logger
                (target as ProfileLogger).log(index, payload)
            }
            4 -> { // Delete the recent search with this id, then notify the activity
                with(target as SearchActivity) {
                    val handler = payload as Handler
                    try {
                        val dao = DatabaseHolder.getDatabase(this).database.workTagDao()
                        val db = dao.database
                        // Room throws here if this blocking call is made inside a suspending
                        // transaction.
                        db.assertNotSuspendingTransaction()
                        val statement = dao.deleteStatement
                        // The compiled statement is shared, so it must be released in the finally
                        // below or later callers cannot reuse it.
                        val stmt = statement.acquire()
                        // The index becomes the single bound parameter of the delete statement.
                        stmt.bindLong(1, index.toLong())
                        try {
                            // If executeUpdateDelete throws, setTransactionSuccessful is skipped
                            // and endTransaction rolls the delete back.
                            db.beginTransaction()
                            try {
                                stmt.executeUpdateDelete()
                                db.setTransactionSuccessful()
                            } finally {
                                db.endTransaction()
                            }
                        } finally {
                            statement.release(stmt)
                        }
                    } catch (e: Exception) {
                        e.message
                    }
                    // The post sits outside the try, so the activity is notified whether or not
                    // the delete succeeded.
                    handler.post(ActivityRunnable(this, 12))
                }
            }
            5 -> { // Delete the speed-dial entry by its number, then notify the listener
                val positionClickListener = target as PositionClickListener
                val handler = payload as Handler
                (positionClickListener.adapter as SpeedDialAdapter).apply {
                    val database = DatabaseHolder.getDatabase(activity).database
                    val dao = database.speedDialDao()
                    // Index is a position in the adapter's items, and it must be in range or this
                    // throws before any database work.
                    val contact = items[index] as SpeedDialModel

                    val dialNo = contact.dialNo
                    val db = dao.database as RoomDatabase
                    db.assertNotSuspendingTransaction()
                    with(dao.deleteStatement as SharedSQLiteStatement) {
                        val stmt = acquire()
                        // A null number is bound with bindNull, which bindString cannot take.
                        if (dialNo == null) {
                            stmt.bindNull(1)
                        } else {
                            stmt.bindString(1, dialNo)
                        }
                        try {
                            db.beginTransaction()
                            try {
                                stmt.executeUpdateDelete()
                                db.setTransactionSuccessful()
                            } finally {
                                db.endTransaction()
                            }
                        } finally {
                            release(stmt)
                        }
                    }
                    // There is no catch in this branch, so a failed delete skips this post and the
                    // exception leaves run.
                    handler.post(ResultTask(index, 2, positionClickListener))
                }
            }
            else -> { // Look up the number, then post the result
                with(target as BlockedNumberLookup) {
                    val handler = payload as Handler
                    // The lookup blocks the thread that runs this task.
                    val response = BlockManager.isBlocked(context, number)
                    result = response

                    // The result was stored just above, so it is already set when the posted task
                    // runs on the handler's thread.
                    handler.post(ResultTask(index, 4, this))
                }
            }
        }
    }
}
