package com.dratevan.component.file;

/**
 * Reader of the component's files; the JSON parser harness creates it and reads nothing through it.
 */
public class FileReader {
}
