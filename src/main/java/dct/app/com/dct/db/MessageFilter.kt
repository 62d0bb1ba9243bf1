/*
 * Lists the AND and OR joins and sub-condition group boundaries a filter pair can carry.
 */
package dct.app.com.dct.db

enum class MessageFilter {
    BEGIN_OR,
    BEGIN_AND,
    END_SUB_COND,
    OR,
    NO_COND,
    AND,
    END_SUB_COND_AND
}
