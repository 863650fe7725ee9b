// Stand-in for cn.belrilia.modules.health.entity.work.reform.ReformItemSource, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.reform;

import lombok.Data;

/** 整改项的多来源关联 */
@Data
public class ReformItemSource implements java.io.Serializable {
    private Long id;
    private Long reformItemId;
    private Byte generationSource;
    private Long sourceId;
    private String sourceName;
}
