package unnamed;

import android.view.View;

/** The lesson screen's chat button (mode 3): opens the chat screen on the back stack. */
public final class ChatClickListener implements View.OnClickListener {
    public final VideoDetailFragment fragment;
    public final byte mode;

    public ChatClickListener(VideoDetailFragment fragment, byte mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        FragmentTransactionHelper transaction = new FragmentTransactionHelper(fragment.requireActivity().fragmentManager());
        transaction.replace(new WebViewFragment());
        transaction.addToBackStack();
        transaction.commit(false);
    }
}
