// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckResultCount, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import lombok.Data;

/** 体检结论计数：normal 未见异常 recheck 复查 sd 疑似职业病 oc 职业禁忌证 diseasers 职业病 other 其他异常 */
@Data
public class PhcPhysicalCheckResultCount implements java.io.Serializable {
    private Byte checkType;
    private int total;
    private int normal;
    private int recheck;
    private int sd;
    private int oc;
    private int diseasers;
    private int other;
}
