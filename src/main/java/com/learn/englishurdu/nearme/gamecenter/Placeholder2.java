/*
 * Declares an empty final class with no fields or methods.
 */
package com.learn.englishurdu.nearme.gamecenter;

public final class Placeholder2 {
}
