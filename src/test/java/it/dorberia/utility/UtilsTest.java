/*
 * Tests of the Utils checks for the Italian VAT number, the fiscal code and e-mail addresses. Each
 * check gets valid input plus cases that differ by one rule: a check character, a length, a stray
 * character or an empty string.
 */
package it.dorberia.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The check-digit rules of the Italian VAT number and fiscal code, and the e-mail check. The valid
 * codes carry check characters computed by the rules.
 */
public class UtilsTest {

    @Test
    public void vatNumberNeedsElevenDigitsWithTheRightCheckDigit() {
        // By the VAT rule, the odd-place digits 1, 3, 5, 7, 9 sum to 25. The even-place digits 2,
        // 4, 6, 8, 0 are doubled, less 9 above 9, giving 4, 8, 3, 7, 0 with a sum of 22. The total
        // is 47, and 10 - 7 gives the check digit 3, which is why the version ending in 1 fails.
        assertTrue(Utils.ControllaPIVA("12345678903"));
        assertTrue(Utils.ControllaPIVA("01123456780"));
        // All zeros sum to 0, so check digit 0 passes.
        assertTrue(Utils.ControllaPIVA("00000000000"));

        assertFalse(Utils.ControllaPIVA("12345678901"));
        assertFalse(Utils.ControllaPIVA("01123456781"));
        assertFalse(Utils.ControllaPIVA("1234567890"));
        assertFalse(Utils.ControllaPIVA("123456789033"));
        assertFalse(Utils.ControllaPIVA("1234567890A"));
        assertFalse(Utils.ControllaPIVA("12345 78903"));
        assertFalse(Utils.ControllaPIVA(""));
    }

    @Test
    public void fiscalCodeNeedsSixteenCharactersWithTheRightCheckLetter() {
        assertTrue(Utils.ControllaCF("RSSMRA85T10A562S"));
        assertTrue(Utils.ControllaCF("VRDLGU80A01H501Q"));
        assertTrue(Utils.ControllaCF("BNCNNA90E45F205R"));
        // Lower case is accepted as if it were upper case.
        assertTrue(Utils.ControllaCF("rssmra85t10a562s"));
        // omocodia: a digit replaced by its letter, with the check letter recomputed
        assertTrue(Utils.ControllaCF("RSSMRA85T10A56NH"));

        assertFalse(Utils.ControllaCF("RSSMRA85T10A562T"));
        // The check letter is computed over the characters as written. Keeping the digit version's
        // letter after the substitution fails.
        assertFalse(Utils.ControllaCF("RSSMRA85T10A56NS"));
        assertFalse(Utils.ControllaCF("RSSMRA85T10A562"));
        assertFalse(Utils.ControllaCF("RSSMRA85T10A562SX"));
        assertFalse(Utils.ControllaCF("RSSMRA85T10A-62S"));
        // Eleven digits in VAT form are not a fiscal code: both the length and the letter places
        // are wrong.
        assertFalse(Utils.ControllaCF("12345678903"));
        assertFalse(Utils.ControllaCF(""));
    }

    @Test
    public void emailNeedsLocalPartAtSignAndDottedDomain() {
        assertTrue(Utils.isEmailValid("mario.rossi@example.it"));
        assertTrue(Utils.isEmailValid("anna_b+ordini@mail.example.com"));

        assertFalse(Utils.isEmailValid("mario.rossi"));
        // Cases with no dot in the domain, an empty local part, a space, a doubled at sign or an
        // empty string are each rejected.
        assertFalse(Utils.isEmailValid("mario.rossi@example"));
        assertFalse(Utils.isEmailValid("@example.it"));
        assertFalse(Utils.isEmailValid("mario rossi@example.it"));
        assertFalse(Utils.isEmailValid("mario@@example.it"));
        assertFalse(Utils.isEmailValid(""));
    }
}
