// Stand-in for the review client's service callback: completes the request's task.
package unnamed;

public final class ReviewRequestCallback {
    public final ReviewClient client;
    public final Completion result;
    public final Completion request;

    public ReviewRequestCallback(ReviewClient client, Completion result, Completion request) {
        this.client = client;
        this.result = result;
        this.request = request;
    }
}
