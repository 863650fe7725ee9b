// Stand-in for cn.belrilia.modules.health.entity.sys.ProjectFeedBack, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys;

import lombok.Data;

@Data
public class ProjectFeedBack implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long thirdorgId;
    private Integer type;
    private Long projectId;
    private String content;
    private Integer score;
}
