package app.testing;

/**
 * The type that TestStubC stands for; it declares no members.
 */
public interface TestInterfaceC {
}
