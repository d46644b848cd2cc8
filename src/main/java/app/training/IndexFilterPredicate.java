/*
 * Supplies the test for removeIf calls on string lists, such as the name lists in
 * TrainingDataValidator. Each call forwards the element to one of two StringFunction objects and
 * unboxes the Boolean that invoke returns.
 */
package app.training;

import java.util.function.Predicate;

/**
 * Mode 0 tests with StringFunction.IS_EMPTY, and any other mode tests with
 * StringFunction.IS_EMPTY_ALT.
 */
public final class IndexFilterPredicate implements Predicate {

    public final int mode;

    public IndexFilterPredicate(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean test(Object o) {
        switch (mode) {
            case 0: {
                return ((Boolean) StringFunction.IS_EMPTY.invoke(o)).booleanValue();
            }
    
            default: {
                return ((Boolean) StringFunction.IS_EMPTY_ALT.invoke(o)).booleanValue();
            }
        }
    }
}
