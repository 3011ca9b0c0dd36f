/*
 * Builds a process-wide reverse lookup from int constant values to the names of constants declared
 * on five Samsung Pay SDK classes. getInstance creates the single object on its first call. Its
 * constructor runs registerFields on each class, which reflects over the declared fields and keeps
 * the int fields whose names start with a prefix that decode produces at run time. getFieldName
 * only reads the finished map. decode rebuilds strings from a character table, a grid width and
 * pairwise substitution, calling helper methods that it looks up reflectively and caches in
 * ReflectionCache.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.samsungpay2;

import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.WatchManager;
import com.samsung.android.sdk.samsungpay.v2.card.CardManager;
import com.samsung.android.sdk.samsungpay.v2.payment.MstManager;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.DecodeState3;
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache;
import com.pelvinex.mobileFoundation.dataProvider.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

// Caches the names of the Samsung Pay SDK int constants, keyed by their value.
public final class SpaySdkFieldCache {
   // The counter fields are obfuscation filler and do not affect the results.
   private static int decodeCounter;
   private static int decodeStep = 1;
   /**
    * The single shared cache, created and published only inside the synchronized getInstance, so
    * concurrent first callers never build two.
    */
   private static SpaySdkFieldCache instance;
   private static int callCounter;
   private static int callStep = 1;
   /**
    * Character table that decode maps through a reflected char function before indexing it by row
    * and column.
    */
   private static char[] alphabet = {};
   /**
    * Passed to the same reflected function to obtain the grid width used in decode's index
    * arithmetic.
    */
   private static char keyChar = '\u0501';
   /**
    * Written only during construction; later calls only read it.
    */
   private SparseArray<String> fieldNames = new SparseArray<>();

   private SpaySdkFieldCache() {
      // Order matters: SparseArray.put overwrites, so when two classes declare constants with the
      // same value, the class registered later keeps the name.
      this.registerFields(SpaySdk.class);
      this.registerFields(PaymentManager.class);
      this.registerFields(CardManager.class);
      this.registerFields(MstManager.class);
      this.registerFields(WatchManager.class);
   }

   /**
    * Synchronized on the class so lazy creation happens once; the first caller pays for reflection
    * over all five classes.
    */
   public static synchronized SpaySdkFieldCache getInstance() {
      int step = callStep + 13;
      callCounter = step % 128;
      int parity = step % 2;
      if(instance == null) {
         instance = new SpaySdkFieldCache();
         int nextStep = callStep + 51;
         callCounter = nextStep % 128;
         int nextParity = nextStep % 2;
      }

      return instance;
   }

   /**
    * getDeclaredFields returns only fields declared on sdkClass itself, not inherited ones, so
    * each class contributes just its own constants.
    */
   private void registerFields(Class<? extends SpaySdk> sdkClass) {
      Field[] declaredFields = sdkClass.getDeclaredFields();
      int fieldCount = declaredFields.length;

      for(int index = 0; index < fieldCount; index++) {
         Field field = declaredFields[index];
         String name = field.getName();
         // The prefix is decoded again for every field; intern returns the canonical pooled String
         // for each decoded result.
         byte prefixKey = (byte)(114 - ExpandableListView.getPackedPositionGroup(0L));
         int prefixLength = 5 - android.os.Process.getGidForName("");
         Object[] prefixResult = new Object[1];
         decode("", prefixKey, prefixLength, prefixResult);
         if(name.startsWith(((String)prefixResult[0]).intern())) {
            int step = callCounter + 21;
            callStep = step % 128;
            int parity = step % 2;
            // Only primitive int fields are stored; fields with the prefix but of another type,
            // Integer included, are skipped silently.
            if(field.getType() == int.class) {
               try {
                  // getInt(null) reads a static field; an instance field throws
                  // NullPointerException and an inaccessible one throws IllegalAccessException,
                  // and both are caught below.
                  int value = field.getInt(null);
                  this.fieldNames.put(value, field.getName());
               } catch (Exception ex) {
                  Logger logger = Logger.INSTANCE;
                  byte messageKey = (byte)(AndroidCharacter.getMirror('0') + 73);
                  int messageLength = 10 - (android.os.Process.myPid() >> 22);
                  Object[] messageResult = new Object[1];
                  decode("", messageKey, messageLength, messageResult);
                  // The logged text is the decoded message followed by the exception's localized
                  // message, which may be null and then appears as the word null.
                  logger.log(((String)messageResult[0]).intern() + ex.getLocalizedMessage());
                  continue;
               }

               int nextStep = callCounter + 21;
               callStep = nextStep % 128;
               int nextParity = nextStep % 2;
            }
         }
      }

   }

   /**
    * Returns null when no registered constant has this value, since SparseArray.get yields null
    * for missing keys.
    */
   public String getFieldName(int value) {
      int step = callStep + 79;
      callCounter = step % 128;
      String name;
      if(step % 2 == 0) {
         name = this.fieldNames.get(value);
      } else {
         name = this.fieldNames.get(value);
         int unreachable = ((Object[])null).length;
      }

      return name;
   }

   // Decodes an obfuscated string and stores it in result[0].
   private static void decode(String encoded, byte key, int length, Object[] result) {
      try {
         int step = decodeCounter + 95;
         int counter = step % 128;
         decodeStep = counter;
         int parity = step % 2;
         Object source;
         if(encoded != null) {
            counter += 45;
            decodeCounter = counter % 128;
            if(counter % 2 != 0) {
               source = encoded.toCharArray();
               int unreachable = ((Object[])null).length;
            } else {
               source = encoded.toCharArray();
            }
         } else {
            source = encoded;
         }

         char[] input = (char[])source;
         DecodeState3 state = new DecodeState3();
         // The table is remapped into a fresh local array on each call; the static alphabet itself
         // is never changed.
         char[] table = alphabet;
         if(table != null) {
            int tableStep = decodeStep + 123;
            decodeCounter = tableStep % 128;
            int tableLength;
            char[] mapped;
            if(tableStep % 2 != 0) {
               tableLength = table.length;
               mapped = new char[tableLength];
            } else {
               tableLength = table.length;
               mapped = new char[tableLength];
            }

            for(int index = 0; index < tableLength; index++) {
               char original = table[index];
               char mappedChar;
               try {
                  Object[] args = {(int)original};
                  // The lookup is memoized under a fixed id, so reflection resolves the method
                  // only on the first miss; the grid-width lookup below uses the same id and
                  // therefore the same cached method.
                  Object method = ReflectionCache.methodCache.get(1076004478);
                  if(method == null) {
                     method = ((Class)ReflectionCache.resolveClass(49 - MotionEvent.axisFromString(""),
                           (char)((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 56811),
                           ExpandableListView.getPackedPositionType(0L))).getMethod("", int.class);
                     ReflectionCache.methodCache.put(1076004478, method);
                  }

                  mappedChar = (Character)((Method)method).invoke(null, args);
               } catch (Throwable ex) {
                  // Reflective invoke wraps errors in InvocationTargetException; rethrowing the
                  // cause surfaces the helper's own exception instead of the wrapper.
                  Throwable cause = ex.getCause();
                  if(cause != null) {
                     throw cause;
                  }

                  throw ex;
               }

               mapped[index] = mappedChar;
            }

            table = mapped;
         }

         char keyValue = keyChar;
         char gridSize;
         try {
            Object[] args = {(int)keyValue};
            Object method = ReflectionCache.methodCache.get(1076004478);
            if(method == null) {
               int classIndex = ExpandableListView.getPackedPositionChild(0L) + 51;
               long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
               long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
               method = ((Class)ReflectionCache.resolveClass(classIndex,
                     (char)(56812 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                     1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)))
                     .getMethod("", int.class);
               ReflectionCache.methodCache.put(1076004478, method);
            }

            gridSize = (Character)((Method)method).invoke(null, args);
         } catch (Throwable ex) {
            Throwable cause = ex.getCause();
            if(cause != null) {
               throw cause;
            }

            throw ex;
         }

         char[] output = new char[length];
         int pairLength;
         // For an odd length the last char has no partner and is decoded alone by subtracting key;
         // for example, length 5 gives pairLength 4 and output[4] = input[4] - key.
         if(length % 2 == 0) {
            pairLength = length;
         } else {
            pairLength = length - 1;
            output[pairLength] = (char)(input[pairLength] - key);
         }

         // Pairs are consumed two chars at a time from index 0, so pairLength is always even here.
         if(pairLength > 1) {
            state.pos = 0;

            while(state.pos < pairLength) {
               state.char1 = input[state.pos];
               state.char2 = input[state.pos + 1];
               // Identical pairs bypass the grid lookup entirely.
               if(state.char1 == state.char2) {
                  int pairStep = decodeCounter + 125;
                  decodeStep = pairStep % 128;
                  if(pairStep % 2 == 0) {
                     output[state.pos] = (char)(state.char1 >>> key);
                     output[state.pos >> 1] = (char)(state.char2 >>> key);
                  } else {
                     output[state.pos] = (char)(state.char1 - key);
                     output[state.pos + 1] = (char)(state.char2 - key);
                  }
               } else {
                  int resolvedColumn;
                  try {
                     // The helper receives the shared state and the grid width; the branches below
                     // then read row1, row2, col1 and col2 from that state, so this call must come
                     // before them.
                     Object[] args = new Object[13];
                     args[12] = state;
                     args[11] = (int)gridSize;
                     args[10] = state;
                     args[9] = state;
                     args[8] = (int)gridSize;
                     args[7] = state;
                     args[6] = state;
                     args[5] = (int)gridSize;
                     args[4] = state;
                     args[3] = state;
                     args[2] = (int)gridSize;
                     args[1] = state;
                     args[0] = state;
                     Object method = ReflectionCache.methodCache.get(1009077619);
                     if(method == null) {
                        int classIndex = 50 - View.MeasureSpec.makeMeasureSpec(0, 0);
                        char classKey = (char)(View.resolveSizeAndState(0, 0, 0) + 56811);
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        method = ((Class)ReflectionCache.resolveClass(classIndex, classKey,
                              (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1))
                              .getMethod("", Object.class, Object.class, int.class, Object.class,
                              Object.class, int.class, Object.class, Object.class, int.class, Object.class,
                              Object.class, int.class, Object.class);
                        ReflectionCache.methodCache.put(1009077619, method);
                     }

                     resolvedColumn = (Integer)((Method)method).invoke(null, args);
                  } catch (Throwable ex) {
                     Throwable cause = ex.getCause();
                     if(cause != null) {
                        throw cause;
                     }

                     throw ex;
                  }

                  // A returned column equal to col1 selects this case; the first index comes from
                  // a second reflected helper, and the second is taken at row2, col1.
                  if(resolvedColumn == state.col1) {
                     int firstIndex;
                     try {
                        Object[] args = new Object[11];
                        args[10] = state;
                        args[9] = (int)gridSize;
                        args[8] = state;
                        args[7] = (int)gridSize;
                        args[6] = (int)gridSize;
                        args[5] = state;
                        args[4] = state;
                        args[3] = (int)gridSize;
                        args[2] = (int)gridSize;
                        args[1] = state;
                        args[0] = state;
                        Object method = ReflectionCache.methodCache.get(-1161068389);
                        if(method == null) {
                           float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                           method = ((Class)ReflectionCache.resolveClass(50
                                 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                 (char)(56811 - TextUtils.indexOf("", "", 0, 0)),
                                 android.os.Process.myTid() >> 22))
                                 .getMethod("", Object.class, Object.class, int.class, int.class,
                                 Object.class, Object.class, int.class, int.class, Object.class, int.class,
                                 Object.class);
                           ReflectionCache.methodCache.put(-1161068389, method);
                        }

                        firstIndex = (Integer)((Method)method).invoke(null, args);
                     } catch (Throwable ex) {
                        Throwable cause = ex.getCause();
                        if(cause != null) {
                           throw cause;
                        }

                        throw ex;
                     }

                     // Table indices are row-major: row * gridSize + col.
                     int secondIndex = state.row2 * gridSize + state.col1;
                     output[state.pos] = table[firstIndex];
                     output[state.pos + 1] = table[secondIndex];
                  } else if(state.row1 == state.row2) {
                     int rowStep = decodeCounter + 123;
                     decodeStep = rowStep % 128;
                     int rowParity = rowStep % 2;
                     // Same-row pairs step each column one place to the left with wraparound;
                     // adding gridSize - 1 instead of subtracting 1 keeps the value non-negative,
                     // e.g. gridSize 5 and col 0 gives (0 + 4) % 5 = 4.
                     state.col2 = (state.col2 + gridSize - 1) % gridSize;
                     state.col1 = (state.col1 + gridSize - 1) % gridSize;
                     // The columns cross: the first char takes row1 with the shifted col2, and the
                     // second takes row2 with the shifted col1.
                     int firstIndex = state.row1 * gridSize + state.col2;
                     int secondIndex = state.row2 * gridSize + state.col1;
                     output[state.pos] = table[firstIndex];
                     output[state.pos + 1] = table[secondIndex];
                  } else {
                     // In the remaining case each char keeps its own row and column from state.
                     int firstIndex = state.row1 * gridSize + state.col1;
                     int secondIndex = state.row2 * gridSize + state.col2;
                     output[state.pos] = table[firstIndex];
                     output[state.pos + 1] = table[secondIndex];
                  }
               }

               state.pos += 2;
            }
         }

         // Every output char, an odd trailing one included, is XORed with the same fixed mask as
         // the last step.
         for(int index = 0; index < length; index++) {
            output[index] ^= 0x359a;
         }

         result[0] = new String(output);
      } catch (Throwable thrown) {
         // sneakyThrow always throws, so this throw is never reached; it only lets the catch block
         // end without a return.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * The cast to T is unchecked and erased at run time, so checked exceptions pass out of decode
    * without a throws clause.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
