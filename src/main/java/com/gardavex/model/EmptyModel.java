/*
 * Declares a class with no fields or methods.
 */
package com.gardavex.model;

public class EmptyModel {
}
