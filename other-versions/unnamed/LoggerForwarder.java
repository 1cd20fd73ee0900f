/*
 * Forwards every setProperty call unchanged to the logger held by the given host.
 */
package unnamed;

public final class LoggerForwarder implements PropertySink {
	public final LoggerHost host;

	public LoggerForwarder(LoggerHost host) {
		this.host = host;
	}

	@Override
	public final void setProperty(String name, String value) {
		host.logger.setProperty(name, value);
	}
}
