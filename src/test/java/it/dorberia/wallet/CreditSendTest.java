/*
 * End-to-end tests of the credit send keypad, reached from the top-up choice. Digits, the comma
 * and the delete key edit one amount. The tests check the text shown after each run of presses,
 * keeping what was typed before.
 */
package it.dorberia.wallet;

import static org.junit.Assert.assertEquals;

import it.dorberia.R;
import it.dorberia.fragment.CreditSendFragment;

import org.junit.Test;

/** The credit send keypad, opened from "Trasferisci credito". */
public class CreditSendTest extends WalletTestBase {

    @Test
    public void typeTheAmountToSend() {
        CreditSendFragment send = openCreditSend();
        // The available credit is the seeded wallet balance, shown with a point and two decimals.
        assertEquals("di cui 25.00€ disponibili", text(send, R.id.total_text));
        press(send, R.id.text_one, R.id.text_two, R.id.text_virgola, R.id.text_five, R.id.text_zero);
        assertEquals("12,50€", text(send, R.id.amount));
    }

    @Test
    public void keypadRules() {
        CreditSendFragment send = openCreditSend();
        // No leading zero, no leading comma
        press(send, R.id.text_zero, R.id.text_virgola);
        // A zero or comma typed into an empty amount is ignored, and an empty amount shows as 0€.
        assertEquals("0€", text(send, R.id.amount));
        // One comma only
        press(send, R.id.text_three, R.id.text_virgola, R.id.text_virgola, R.id.text_four);
        // A second comma is ignored, so only 4 follows the first comma.
        assertEquals("3,4€", text(send, R.id.amount));
        press(send, R.id.image_canc);
        // Delete removes the last character, leaving a comma with nothing after it.
        assertEquals("3,€", text(send, R.id.amount));
        press(send, R.id.image_canc, R.id.image_canc);
        // Deleting down to nothing shows 0€ again.
        assertEquals("0€", text(send, R.id.amount));
        press(send, R.id.text_six, R.id.text_seven, R.id.text_eight, R.id.text_nine);
        assertEquals("6789€", text(send, R.id.amount));
    }

    private CreditSendFragment openCreditSend() {
        tap(openChooseRecharge().getView().findViewById(R.id.rel_transfer));
        return waitForTop(CreditSendFragment.class);
    }

    /**
     * Clicks run without idling, so the tests rely on the amount being updated within each click.
     */
    private static void press(CreditSendFragment send, int... keys) {
        for (int key : keys) {
            send.getView().findViewById(key).performClick();
        }
    }
}
