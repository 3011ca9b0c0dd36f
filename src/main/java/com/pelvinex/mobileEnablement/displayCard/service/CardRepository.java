/*
 * Declares a suspend-style card repository (fetch, enroll, refresh, availability check, listener)
 * plus a nested helper whose static methods fill in omitted arguments from a bitmask and then
 * delegate to the repository. When the trailing Object argument is not null, the helpers build an
 * exception message with decode and throw instead. decode looks up helper methods reflectively
 * through ReflectionCache, caches them by integer id, maps input characters through a table and a
 * shift, and hands back the string in a one-element array. Static counters and flags are shared by
 * every call, and init runs first in the static initializer, so key is set before decodeName reads
 * it.
 */
package com.pelvinex.mobileEnablement.displayCard.service;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState5;
import com.pelvinex.mobileEnablement.displayCard.events.Token;
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CardRepository {

    /**
     * Follows the Kotlin suspend convention: the Object returned is either the completed value or
     * the suspension marker, and the outcome is delivered through continuation.
     */
    Object fetchCard(String cardId, String customJson, Continuation<? super Unit> continuation);

    void setListener(Token listener);

    Object refresh(Continuation<? super Unit> continuation);

    Object enrollCard(String cardId, String customJson, String registrationFlow, String tokenSuffix, String cardArt, boolean active, Continuation<? super Unit> continuation);

    /**
     * The Boolean answer arrives through the continuation, not through the Object return value.
     */
    Object isAvailable(Continuation<? super Boolean> continuation);

    /**
     * Default-argument bridges for {@link CardRepository} and decoding of obfuscated strings.
     */
    final class Decryptor {
        /**
         * Byte deltas read by decodeName; init replaces the null with an empty array.
         */
        public static byte[] key = null;
        public static int offset;
        /**
         * These four counters are each rewritten as another counter plus a constant, modulo 128,
         * so they stay within 0 to 127.
         */
        private static int decodeState;
        private static int decodeStep;
        private static int callState;
        private static int callStep;
        /**
         * decode checks decodeBytes first, uses decodeChars only when it is false, and otherwise
         * falls back to the int codes.
         */
        private static boolean decodeBytes;
        private static boolean decodeChars;
        /**
         * Passed to a reflectively loaded method whose int result becomes the shift subtracted
         * from every decoded character.
         */
        private static int shiftSeed;
        /**
         * Lookup table indexed by the shifted input values; decode maps each entry into a fresh
         * array and leaves this field unchanged.
         */
        private static char[] alphabet;

        static {
            // Runs before the other assignments, on the first use of Decryptor.
            init();
            Decryptor.decodeState = 0;
            Decryptor.decodeStep = 1;
            Decryptor.callState = 0;
            Decryptor.callStep = 1;
            Decryptor.decodeBytes = true;
            Decryptor.decodeChars = true;
            Decryptor.shiftSeed = 2065774183;
            Decryptor.alphabet = new char[] {};
        }

        /**
         * Applies default arguments before calling {@link CardRepository#fetchCard}.
         */
        public static Object fetchCard(final CardRepository cardRepository, final String cardId, String customJson, final Continuation continuation, final int n, final Object o) {
            // Bit 0x2 of n marks customJson as omitted: n = 2 passes null, and n = 0 passes the
            // caller's value unchanged.
            int state = Decryptor.callState;
            final int step = state + 13;
            Decryptor.callStep = step % 128;
            // Only a null o reaches the repository; any other value leads to the throw below.
            if (o == null) {
                if ((n & 0x2) != 0x0) {
                    state += 35;
                    Decryptor.callStep = state % 128;
                    if (state % 2 == 0) {
                        final int unused = 70 / 0;
                    }
                    customJson = null;
                }
                return cardRepository.fetchCard(cardId, customJson, continuation);
            }
            // TextUtils.indexOf finds nothing in an empty string and returns -1, so the base
            // passed to decode is -1 + 128 = 127.
            final int indexOf = TextUtils.indexOf((CharSequence) "", '0', 0);
            final Object[] array = new Object[1];
            decode(null, indexOf + 128, null, "", array);
            // The decoded message is interned before it becomes the exception text.
            throw new UnsupportedOperationException(((String) array[0]).intern());
        }

        /**
         * Applies default arguments before calling {@link CardRepository#enrollCard}.
         */
        public static Object enrollCard(final CardRepository cardRepository, final String cardId, final String customJson, final String registrationFlow, final String tokenSuffix, final String cardArt, boolean active, final Continuation continuation, final int n, final Object o) {
            // Bit 0x10 drops cardArt and bit 0x20 forces active to true, so n = 0x30 enrolls with
            // null art and active set.
            if (o == null) {
                final String art = ((n & 0x10) != 0) ? null : cardArt;
                if ((n & 0x20) != 0) {
                    final int step = Decryptor.callState + 51;
                    Decryptor.callStep = step % 128;
                    active = true;
                }
                final Object result = cardRepository.enrollCard(cardId, customJson, registrationFlow, tokenSuffix, art, active, continuation);
                // Only updates the shared counters; the value returned is always the repository's
                // result.
                final int step = Decryptor.callStep + 125;
                Decryptor.callState = step % 128;
                if (step % 2 == 0) {
                    return result;
                }
                ((Object) null).hashCode();
                return result;
            }
            // The packed position for group 0 is 0, so the sign expression gives 0 and base is
            // 127, the same as in fetchCard.
            final long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
            final int base = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 127;
            final Object[] array = new Object[1];
            decode(null, base, null, "", array);
            throw new UnsupportedOperationException(((String) array[0]).intern());
        }


        /**
         * Output character i comes from the input element at length-1-i, so the input is read in
         * reverse. The bytes branch adds base to the element before the table lookup, while the
         * chars and codes branches subtract it; delta is then subtracted from the table entry.
         */
        private static void decode(int[] codes, int base, String chars, String bytes, Object[] result) {
            try {
                final byte[] byteInput = (bytes != null) ? bytes.getBytes("") : null;
                final char[] charInput = (chars != null) ? chars.toCharArray() : null;
                final DecodeState5 state = new DecodeState5();
                char[] table = Decryptor.alphabet;
                if (table != null) {
                    final int length = table.length;
                    final char[] decoded = new char[length];
                    int index = 0;
                    while (index < length) {
                        final int step = Decryptor.decodeState + 89;
                        Decryptor.decodeStep = step % 128;
                        char charValue;
                        try {
                            final Object[] args = { (int) table[index] };
                            // A Method is loaded once per id and then reused from ReflectionCache,
                            // so later calls skip the class lookup.
                            Object method = ReflectionCache.cache.get(-1718008995);
                            if (method == null) {
                                method = ((Class) ReflectionCache.loadClass(141 - (ViewConfiguration.getEdgeSlop() >> 16),
                                        (char) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                        KeyEvent.getDeadChar(0, 0) + 43)).getMethod("", int.class);
                                ReflectionCache.cache.put(-1718008995, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            // Reflective invoke wraps a target's exception, so the cause is
                            // rethrown when present to surface the underlying error.
                            final Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        decoded[index] = charValue;
                        ++index;
                    }
                    table = decoded;
                }
                // Computed once per call and applied to every output character.
                int delta;
                try {
                    final Object[] args = { Decryptor.shiftSeed };
                    Object method = ReflectionCache.cache.get(-1487268428);
                    if (method == null) {
                        final int classId = 1359 - (ViewConfiguration.getTapTimeout() >> 16);
                        final char classKey = (char) (AndroidCharacter.getMirror('0') + 57717);
                        final float scrollFriction = ViewConfiguration.getScrollFriction();
                        final Class type = (Class) ReflectionCache.loadClass(classId, classKey,
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 46);
                        final byte zero = (byte) 0;
                        final byte zeroCopy = zero;
                        final Object[] name = new Object[1];
                        // With count 0, decodeName produces a one-character name, and with a
                        // non-null key it never reads key.
                        decodeName(zero, zeroCopy, (byte) zeroCopy, name);
                        method = type.getMethod((String) name[0], int.class);
                        ReflectionCache.cache.put(-1487268428, method);
                    }
                    delta = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (Decryptor.decodeBytes) {
                    // DecodeState5 carries length and index; the reflective call below receives it
                    // twice and moves index forward.
                    state.length = byteInput.length;
                    final char[] b = new char[state.length];
                    state.index = 0;
                    while (state.index < state.length) {
                        // For a three-byte input, position 0 reads byteInput[2], position 1 reads
                        // byteInput[1] and position 2 reads byteInput[0].
                        b[state.index] = (char) (table[byteInput[state.length - 1 - state.index] + base] - delta);
                        // advances state.index
                        try {
                            final Object[] args = { state, state };
                            Object method = ReflectionCache.cache.get(1426998958);
                            if (method == null) {
                                final float length = PointF.length(0.0F, 0.0F);
                                final int classId = 94 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                                final char classKey = (char) (46449 - Color.red(0));
                                final float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                method = ((Class) ReflectionCache.loadClass(classId, classKey,
                                        47 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)))
                                        .getMethod("", Object.class, Object.class);
                                ReflectionCache.cache.put(1426998958, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            final Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    // The method returns void, so the caller reads the string from result[0].
                    result[0] = new String(b);
                    return;
                }
                if (Decryptor.decodeChars) {
                    final int step = Decryptor.decodeStep + 117;
                    Decryptor.decodeState = step % 128;
                    char[] b2;
                    if (step % 2 == 0) {
                        state.length = charInput.length;
                        b2 = new char[state.length];
                        state.index = 0;
                    }
                    else {
                        state.length = charInput.length;
                        b2 = new char[state.length];
                        state.index = 1;
                    }
                    while (state.index < state.length) {
                        final int loopStep = Decryptor.decodeStep + 63;
                        Decryptor.decodeState = loopStep % 128;
                        b2[state.index] = (char) (table[charInput[state.length - 1 - state.index] - base] - delta);
                        // advances state.index
                        try {
                            final Object[] args = { state, state };
                            Object method = ReflectionCache.cache.get(1426998958);
                            if (method == null) {
                                method = ((Class) ReflectionCache.loadClass(94 - (ViewConfiguration.getTapTimeout() >> 16),
                                        (char) (View.getDefaultSize(0, 0) + 46449),
                                        (ViewConfiguration.getTouchSlop() >> 8) + 47))
                                        .getMethod("", Object.class, Object.class);
                                ReflectionCache.cache.put(1426998958, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            final Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        final int nextStep = Decryptor.decodeState + 51;
                        Decryptor.decodeStep = nextStep % 128;
                    }
                    result[0] = new String(b2);
                    return;
                }
                // Reached only when both flags are false; this loop advances index itself and
                // makes no reflective call.
                state.length = codes.length;
                final char[] b3 = new char[state.length];
                for (state.index = 0; state.index < state.length; ++state.index) {
                    b3[state.index] = (char) (table[codes[state.length - 1 - state.index] - base] - delta);
                }
                result[0] = new String(b3);
            } catch (Throwable t) {
                // Passes any Throwable, checked or not, to the caller without wrapping it.
                throw rethrow(t);
            }
        }


        /**
         * Builds count*3+1 bytes: the first is base*3+108, and each later byte is the previous one
         * minus key[index], with index starting at start*4+4.
         */
        private static void decodeName(final short start, final byte base, final int count, final Object[] result) {
            final byte[] key = Decryptor.key;
            int value = base * 3 + 108;
            final int length = count * 3 + 1;
            int index = start * 4 + 4;
            final byte[] array = new byte[length];
            // With no key, the first value becomes length minus index and index moves forward one
            // place.
            if (key == null) {
                value = -index + length;
                ++index;
            }
            int position = 0;
            while (true) {
                final int next = position + 1;
                array[position] = (byte) value;
                if (next == length) {
                    // The hibyte constructor turns each byte into a char whose high byte is zero.
                    result[0] = new String(array, 0);
                    return;
                }
                // key is read only when more than one byte is needed, so a count of 0 never
                // touches it.
                final byte delta = key[index];
                ++index;
                position = next;
                value = -delta + value;
            }
        }


        /**
         * Called from the static initializer before the counters and flags are assigned.
         */
        static void init() {
            Decryptor.key = new byte[] {};
            offset = 76;
        }

        /** Rethrows a checked throwable without declaring it. */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so the original throwable propagates unchanged;
            // the RuntimeException return type lets callers write throw rethrow(t).
            throw (T) thrown;
        }
    }
}
