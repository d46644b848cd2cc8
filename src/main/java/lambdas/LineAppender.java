/*
 * Function1 lambda that writes each String it gets to the captured BufferedWriter, then a line
 * break. The writer is neither flushed nor closed here, so its owner must do that after
 * forEachLine ends.
 */
package lambdas;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Function1 handed to forEachLine by the network export: each line it receives is appended to
 * writer, followed by a line break. Only kind 1 is used.
 */
public final class LineAppender extends Lambda implements Function1 {

    public final int kind;
    public final BufferedWriter writer;

    public LineAppender(int kind, BufferedWriter writer) {
        // Arity 1, matching Function1.
        super(1);
        this.kind = kind;
        this.writer = writer;
    }

    @Override
    public final Object invoke(Object o) {
        String it = (String) o;
        try {
            writer.append(it);
            writer.newLine();
        } catch (IOException e) {
            // Function1.invoke cannot declare IOException, so a write failure is rethrown
            // unchecked with its cause. That ends the forEachLine in progress.
            throw new UncheckedIOException(e);
        }
        return Unit.INSTANCE;
    }
}
