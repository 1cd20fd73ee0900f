/*
 * Singleton key parser that reports KeyProto as its key class and DigestOperation as its
 * primitive. Parsing is handed to KeyParsing.parseKey. keyManagerInfo bundles both classes with
 * the key format's default parser.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class KeyParserFactory implements KeyParser {

  public static final KeyParserFactory instance = new KeyParserFactory();

  public static final KeyManagerInfo keyManagerInfo =
      new KeyManagerInfo(
          KeyProto.class,
          DigestOperation.class,
          KeyFormat.DEFAULT_PARSER);

  @Override
  public Class getKeyClass() {
    return KeyProto.class;
  }

  @Override
  public Object parseKey(
      Registry registry, ExtensionRegistry extensionRegistry)
      throws GeneralSecurityException {
    return KeyParsing.parseKey(registry, extensionRegistry);
  }

  @Override
  public Class getPrimitiveClass() {
    return DigestOperation.class;
  }
}
