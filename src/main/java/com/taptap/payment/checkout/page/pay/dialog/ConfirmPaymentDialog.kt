/*
 * Confirmation dialog built in code with fixed English text. The tests find its buttons by the
 * labels Sure and Cancel, so renaming them breaks those tests.
 */
package com.taptap.payment.checkout.page.pay.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/** Asks whether the payment is done; a button dismisses the dialog and calls its lambda. */
internal class ConfirmPaymentDialog(
    context: Context,
    onSure: (View) -> Unit,
    onCancel: (View) -> Unit
) : Dialog(context) {

    init {
        // Not cancelable: the caller waits for one of the two buttons.
        setCancelable(false)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = "Have you completed the payment?" })
            addView(button("Sure", onSure))
            addView(button("Cancel", onCancel))
        })
    }

    private fun button(label: String, action: (View) -> Unit) = Button(context).apply {
        text = label
        setOnClickListener {
            // Dismissed first, so the lambda can show another dialog or finish the activity
            // without this one still on screen.
            dismiss()
            action(it)
        }
    }
}
