// Stand-in for cn.belrilia.modules.health.enums.sysParam.SysParamGroupEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.sysParam;

/** 系统参数分组（SysParam.paramGroup 存常量名） */
public enum SysParamGroupEnum {
    educ_background,
    spec_equip_category,
    radioisotope_name
}
