// Stand-in for lottie's TrimPathContent: start and end in percent, offset in degrees.
package unnamed;

final class TrimPathContent {
    private final Value start;
    private final Value end;
    private final Value offset;

    TrimPathContent(float start, float end, float offset) {
        this.start = new Value(start);
        this.end = new Value(end);
        this.offset = new Value(offset);
    }

    Value getStart() {
        return start;
    }

    Value getEnd() {
        return end;
    }

    Value getOffset() {
        return offset;
    }

    /** Stands in for lottie's keyframe animation, read at its current value. */
    static final class Value {
        /**
         * Fixed here; lottie's follows the animation's progress.
         */
        private final Float value;

        Value(float value) {
            this.value = value;
        }

        Float getValue() {
            return value;
        }
    }
}
