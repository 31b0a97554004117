package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Moxy MVP: the queue of commands a view state replays, shaped by each command's
 * strategy.
 */
public class ViewCommands<View extends MvpView> {
    private static final Map<Class<? extends StateStrategy>, StateStrategy> STRATEGIES = new HashMap<>();

    private final List<ViewCommand<View>> mState = new ArrayList<>();

    public void beforeApply(ViewCommand<View> viewCommand) {
        getStrategy(viewCommand).beforeApply(mState, viewCommand);
    }

    public void afterApply(ViewCommand<View> viewCommand) {
        getStrategy(viewCommand).afterApply(mState, viewCommand);
    }

    public boolean isEmpty() {
        return mState.isEmpty();
    }

    /**
     * Applies, in order, every queued command that this view has not seen yet.
     */
    public void reapply(View view, Set<ViewCommand<View>> currentState) {
        for (ViewCommand<View> command : new ArrayList<>(mState)) {
            if (!currentState.contains(command)) {
                command.apply(view);
                afterApply(command);
            }
        }
    }

    private static synchronized StateStrategy getStrategy(ViewCommand<?> viewCommand) {
        StateStrategy strategy = STRATEGIES.get(viewCommand.getStrategyType());
        if (strategy == null) {
            try {
                strategy = viewCommand.getStrategyType().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Can't create " + viewCommand.getStrategyType(), e);
            }
            STRATEGIES.put(viewCommand.getStrategyType(), strategy);
        }
        return strategy;
    }
}
