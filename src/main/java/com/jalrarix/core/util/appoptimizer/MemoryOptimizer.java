package com.jalrarix.core.util.appoptimizer;

public class MemoryOptimizer {
}
