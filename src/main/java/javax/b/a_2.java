/*
 * Abstract base for a multicast DNS service object, declaring operations over ServiceInfo values,
 * service type strings paired with ServiceListeners, and key/value string pairs, while a static
 * factory returns a JmDNSImpl. A static initializer reads jmdns.version from a classpath
 * properties file into a once, at class load. The nested interface receives a collection of
 * ServiceInfo values together with the instance they came from.
 */
package javax.b;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.Collection;
import java.util.Properties;

import javax.jmdns.impl.JmDNSImpl;

public abstract class a_2
  implements Closeable
{
  public static String a;
  
  static
  {
    try
    {
      // When the resource is absent this stream is null, so load and then close throw
      // NullPointerException, which the outer catch turns into the fallback text; a file without
      // the key leaves a null.
      InputStream stream = a_2.class.getClassLoader().getResourceAsStream("version.properties");
      try
      {
        Properties properties = new Properties();
        properties.load(stream);
        a = properties.getProperty("jmdns.version");
      }
      finally
      {
        stream.close();
      }
    }
    catch (Exception e)
    {
      a = "VERSION MISSING";
    }
  }
  
  public abstract void a(javax.jmdns.ServiceInfo service);
  
  public abstract void b(javax.jmdns.ServiceInfo service);
  
  public abstract void a(String type, javax.jmdns.ServiceListener listener);
  
  public abstract void b(String type, javax.jmdns.ServiceListener listener);
  
  public abstract void a(String key, String value);
  
  /**
   * Always returns a new JmDNSImpl built from the given address and name.
   */
  public static javax.jmdns.JmDNS a(InetAddress address, String name)
    throws IOException
  {
    return new JmDNSImpl(address, name);
  }
  
  public static abstract interface a_3
  {
    public abstract void a(a_2 source, Collection<javax.jmdns.ServiceInfo> services);
  }
}
