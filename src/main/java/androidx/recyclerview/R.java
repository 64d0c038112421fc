package androidx.recyclerview;

public final class R {
  private R() {
  }

  public static final class attr {
    /**
     * Enables or disables the fast scroller drawables.
     */
    public static final int fastScrollEnabled = 0x7f0401ad;
    /**
     * Defines the fast scroll handle drawable for horizontal scrolling.
     */
    public static final int fastScrollHorizontalThumbDrawable = 0x7f0401ae;
    /**
     * Defines the fast scroll track drawable for horizontal scrolling.
     */
    public static final int fastScrollHorizontalTrackDrawable = 0x7f0401af;
    /**
     * Defines the fast scroll handle drawable for vertical scrolling.
     */
    public static final int fastScrollVerticalThumbDrawable = 0x7f0401b0;
    /**
     * Defines the fast scroll track drawable for vertical scrolling.
     */
    public static final int fastScrollVerticalTrackDrawable = 0x7f0401b1;
    /**
     * Defines the {@link androidx.recyclerview.widget.RecyclerView.LayoutManager} to use for a
     * {@link androidx.recyclerview.widget.RecyclerView}.
     */
    public static final int layoutManager = 0x7f040244;
    /**
     * When {@code true} and the {@code layoutManager} is an instance of {@link
     * androidx.recyclerview.widget.LinearLayoutManager}, layouts items starting from the most
     * logical "bottom" of the view rather than the "top".
     */
    public static final int reverseLayout = 0x7f040364;
    /**
     * When using a {@link androidx.recyclerview.widget.GridLayoutManager}, specifies the number of
     * columns in the grid.
     */
    public static final int spanCount = 0x7f040398;
    /**
     * When {@code true} and the {@code layoutManager} is an instance of {@link
     * androidx.recyclerview.widget.LinearLayoutManager}, the layout will start laying out items
     * from "bottom" of the view.
     */
    public static final int stackFromEnd = 0x7f0403a7;
    public static final int recyclerViewStyle = 0x7f04035f;

    private attr() {
    }
  }

  public static final class dimen {
    /**
     * Default width of the fastscroller track and handle.
     */
    public static final int fastscroll_default_thickness = 0x7f070095;
    /**
     * Default fastscroller margin from the edge of the track.
     */
    public static final int fastscroll_margin = 0x7f070096;
    /**
     * Default fastscroller minimum length for the touchable handle area.
     */
    public static final int fastscroll_minimum_range = 0x7f070097;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700a5;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700a6;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700a7;

    private dimen() {
    }
  }

  public static final class id {
    public static final int item_touch_helper_previous_elevation = 0x7f090108;

    private id() {
    }
  }

  public static final class styleable {
    public static final int[] RecyclerView = {
      0x10100c4, 0x10100eb, 0x10100f1, 0x7f0401ad,
      0x7f0401ae, 0x7f0401af, 0x7f0401b0, 0x7f0401b1,
      0x7f040244, 0x7f040364, 0x7f040398, 0x7f0403a7
    };
    public static final int RecyclerView_android_clipToPadding = 1;
    public static final int RecyclerView_android_descendantFocusability = 2;
    public static final int RecyclerView_android_orientation = 0;
    /**
     * Enables or disables the fast scroller drawables.
     */
    public static final int RecyclerView_fastScrollEnabled = 3;
    /**
     * Defines the fast scroll handle drawable for horizontal scrolling.
     */
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    /**
     * Defines the fast scroll track drawable for horizontal scrolling.
     */
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    /**
     * Defines the fast scroll handle drawable for vertical scrolling.
     */
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    /**
     * Defines the fast scroll track drawable for vertical scrolling.
     */
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    /**
     * Defines the {@link androidx.recyclerview.widget.RecyclerView.LayoutManager} to use for a
     * {@link androidx.recyclerview.widget.RecyclerView}.
     */
    public static final int RecyclerView_layoutManager = 8;
    /**
     * When {@code true} and the {@code layoutManager} is an instance of {@link
     * androidx.recyclerview.widget.LinearLayoutManager}, layouts items starting from the most
     * logical "bottom" of the view rather than the "top".
     */
    public static final int RecyclerView_reverseLayout = 9;
    /**
     * When using a {@link androidx.recyclerview.widget.GridLayoutManager}, specifies the number of
     * columns in the grid.
     */
    public static final int RecyclerView_spanCount = 10;
    /**
     * When {@code true} and the {@code layoutManager} is an instance of {@link
     * androidx.recyclerview.widget.LinearLayoutManager}, the layout will start laying out items
     * from "bottom" of the view.
     */
    public static final int RecyclerView_stackFromEnd = 11;

    private styleable() {
    }
  }
}
