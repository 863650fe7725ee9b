// Stand-in for cn.belrilia.modules.health.enums.sys.FeedBackTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.sys;

/** 评价反馈的业务类别 */
@lombok.Getter
public enum FeedBackTypeEnum {
    train(1), test(2);

    private final Integer value;

    FeedBackTypeEnum(Integer value) {
        this.value = value;
    }
}
