/*
 * Declares RequestSuccessListener as an empty class with no fields or methods.
 */
package com.quavator.rm.util;

public class RequestSuccessListener {
}
