// Stand-in for cn.belrilia.modules.health.enums.sys.ActionEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.sys;

/** 页面动作 */
@lombok.Getter
public enum ActionEnum {
    add("add", "新增"),
    edit("edit", "编辑"),
    view("view", "查看");

    private final String code;
    private final String name;

    ActionEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
