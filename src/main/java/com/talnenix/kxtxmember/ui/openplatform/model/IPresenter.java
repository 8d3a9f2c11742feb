/*
 * Abstract base for presenters. It keeps the view passed to its constructor and a model set later
 * through setiModel; getiModel returns null until then. IPresenterRespInter is a success callback
 * for subclasses.
 */
package com.talnenix.kxtxmember.ui.openplatform.model;

/**
 * 对于继承者,若是需要用到回调功能-可使用IPresenterRespInter
 */
public abstract  class IPresenter {
    private IModel iModel;
    protected IView iView;

    public IModel getiModel() {
        return iModel;
    }

    public void setiModel(IModel iModel) {
        this.iModel = iModel;
    }

    public IPresenter(IView iView) {
        this.iView = iView;
    }

    /**presenter response to view's result*/
    public interface IPresenterRespInter {
        void respSucc(Object obj);
    }
}
