/*
 * Abstract type with no members that MenuItem extends; it cannot be instantiated on its own.
 */
package com.brimedex.Model;

public abstract class Model {
}
