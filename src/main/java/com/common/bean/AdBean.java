/*
 * Carries only its serialVersionUID, so serialized instances keep a fixed stream version.
 */
package com.common.bean;

import java.io.Serializable;

/**
 * One entry of the ad list; nothing reads its fields.
 */
public class AdBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
