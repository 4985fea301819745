// Stand-in for the easybox library, which no registry serves.
package com.sellefen.easybox.api;

public class XmlObjectReadException extends Exception {
}
