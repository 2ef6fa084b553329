/*
 * Serializable with a fixed serialVersionUID and no fields of its own.
 */
package com.common.bean;

import java.io.Serializable;

/**
 * One entry of the domain config's help list; nothing reads its fields.
 */
public class HelpBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
