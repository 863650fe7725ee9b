// Stand-in for cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.sys.coreWork;

/** 核心工作及其模块 */
public enum CoreWorkEnum {
    WarningSigns, harmfactorManageArea, harmfactorTest
}
