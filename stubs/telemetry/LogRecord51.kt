// Stand-in for an ML Kit telemetry record type kept in its own package.
package telemetry

class LogRecord51
