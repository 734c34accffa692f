/*
 * Contract for objects that write themselves through a MessagePacker; Submitter implements it for
 * its upload batch.
 */
package com.pingan.pad.skyeye.data;

import java.io.IOException;

interface Packable {
    void pack(MessagePacker packer) throws IOException;
}
