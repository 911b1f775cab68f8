package com.renratia.alltipsyug;

/**
 * Declares no fields, so no resource ID can be read from here.
 */
public final class R$string {
}
