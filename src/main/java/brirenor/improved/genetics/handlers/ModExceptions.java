/*
 * Two checked exceptions whose messages come from TranslationStrings; the no-argument
 * MissingGeneException uses the generic missing-gene text, while EntityFactory passes the
 * core-gene text.
 */
package brirenor.improved.genetics.handlers;

import brirenor.improved.genetics.utilities.TranslationStrings;

public class ModExceptions {

    public static class MissingGeneException extends Exception {
        public MissingGeneException() {
            this(TranslationStrings.MISSING_GENE.getString());
        }
        public MissingGeneException(String message) {
            super(message);
        }
    }

    public static class UnavailableEntityException extends Exception {
        public UnavailableEntityException() {
            super(TranslationStrings.UNAVAILABLE_ENTITY.getString());
        }
    }
}
