/*
 * Query step: execute2 turns an event into state, and evaluate reads state back.
 */
package app.query;

import app.input.QueryInput;
import app.query2.CRDTState;

public interface QueryNode2 {
    Object evaluate(CRDTState viewCRDT, QueryState queryState);

    CRDTState execute2(QueryInput event, QueryState queryState);
}
