/**
 * Shared by the network and its shortest-path engine, so that both name Weight unqualified.
 */
public interface Query {
    /**
     * What a least-value query prices: length, ticket price, transfer count or unpleasant value.
     */
    enum Weight {
        ROUTE, TRANSFER, PRICE, PLEASANT
    }
}
