/*
 * Two field kinds, NUMBER and IMAGE; Java enums are already Serializable, so the explicit
 * interface adds nothing.
 */
package com.velrifen.fifteen.presentation;

import java.io.Serializable;

public enum TypeField implements Serializable {
    NUMBER,
    IMAGE
}
