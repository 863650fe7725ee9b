// Stand-in for cn.belrilia.modules.health.pojo.Archive4ExtraModel, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.pojo;

import lombok.Data;

/** 档案4附加模型 */
@Data
public class Archive4ExtraModel implements java.io.Serializable {
    private Long checkId;
    private Long riskId;
    private Byte reformStatus;
    private Boolean reformFinish;
    private Long equipIssueId;
}
