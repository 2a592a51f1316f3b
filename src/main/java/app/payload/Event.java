package app.payload;

/**
 * An analytics event payload: its code and its JSON.
 */
public interface Event {
   String getCode();

   String getJson();
}
