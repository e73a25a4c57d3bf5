// Stand-in for an ML Kit telemetry record type kept in its own package.
package logging

class LogRecord37
