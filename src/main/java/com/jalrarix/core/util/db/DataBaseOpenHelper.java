package com.jalrarix.core.util.db;

public class DataBaseOpenHelper {
}
