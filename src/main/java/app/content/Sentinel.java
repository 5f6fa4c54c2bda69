package app.content;

// No instance variables
public final class Sentinel {
}
