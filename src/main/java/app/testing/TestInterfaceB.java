package app.testing;

/**
 * The type that TestStubB stands for; it declares no members.
 */
public interface TestInterfaceB {
}
