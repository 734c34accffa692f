package com.pingan.smt.bean;

import java.io.Serializable;

/**
 * The H5 part of a module section's service, as the server sends it under "H5Info".
 */
public class ModuleSectionInfo implements Serializable {
}
