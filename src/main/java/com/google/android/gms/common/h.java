/*
 * Wraps 25 bytes of hash data: the constructor keeps only their Arrays.hashCode for hashCode,
 * while equals compares the arrays that each side returns from a(), element by element.
 */
package com.google.android.gms.common;

import com.google.android.gms.common.internal.av;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

abstract class h {
   private int hash;

   protected h(byte[] hashData) {
      av.b(hashData.length == 25, "cert hash data has incorrect length");
      this.hash = Arrays.hashCode(hashData);
   }

   /**
    * ISO-8859-1 gives one byte per char; the checked exception becomes AssertionError because Java
    * must support that charset.
    */
   protected static byte[] a(String text) {
      try {
         return text.getBytes("ISO-8859-1");
      } catch (UnsupportedEncodingException exception) {
         throw new AssertionError(exception);
      }
   }

   abstract byte[] a();

   @Override
   public boolean equals(Object other) {
      boolean result;
      if(other != null && other instanceof h) {
         h otherHash = (h)other;
         result = Arrays.equals(this.a(), otherHash.a());
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public int hashCode() {
      return this.hash;
   }
}
