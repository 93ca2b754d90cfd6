package com.braveren.android.sdk.ui;

import android.view.Gravity;

/**
 * The thread compute the docking screen animation.
 */
class DockAnimationThread extends Thread{
    
    /**
     * Animates the window toward side, then fixes gravity to that edge and resets x to 0.
     */
    DockAnimationThread(FloatWindow _w, DockSide side){
    	window = _w;
        this.side = side;
    }
    
    @Override
    public void run() {
        // Same side: x shrinks by dockStep every 10 ms until clamped at 0.
        if(window.align == side){
            while(window.layoutParams.x > 0){
                window.layoutParams.x = window.layoutParams.x - window.dockStep;
                window.layoutParams.x = window.layoutParams.x<=0?0:window.layoutParams.x;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                window.handler.sendEmptyMessage(0);
            }
        }else{
            // Other side: x grows by dockStep up to maxOffsetX, which is clamped so it never
            // overshoots.
            while(window.layoutParams.x < window.maxOffsetX){
                window.layoutParams.x = window.layoutParams.x + window.dockStep;
                window.layoutParams.x = window.layoutParams.x>window.maxOffsetX?window.maxOffsetX:window.layoutParams.x;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                window.handler.sendEmptyMessage(0);
            }
        }
        window.align = side;
        // 设置角标在左侧还是右侧 
        if (window.align == DockSide.Left)
        	window.layoutParams.gravity = Gravity.TOP|Gravity.LEFT;
        else if(window.align == DockSide.Right)
        	window.layoutParams.gravity = Gravity.TOP|Gravity.RIGHT;
        else
        	window.layoutParams.gravity = Gravity.TOP|Gravity.LEFT;
        
        // Gravity now anchors to the new edge, so x resets to 0 to sit flush against it.
        window.layoutParams.x = 0;
        
        window.handler.sendEmptyMessage(0);
        // Cleared last, after the final layout message is queued.
        window.isAnimating = false;
	}
    
    private final DockSide side;
	final FloatWindow window;
}
