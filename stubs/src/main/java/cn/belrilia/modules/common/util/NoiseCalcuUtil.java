// Stand-in for cn.belrilia.modules.common.util.NoiseCalcuUtil, absent common library: the noise calculator (8 h equivalent level).
package cn.belrilia.modules.common.util;

import cn.belrilia.modules.datacentre.model.apps.NoiseCalcuModel;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import java.util.List;

/** 噪声计算：LEX,8h = 10·lg( Σ Ti·10^(0.1·Li) / 8 )，Li 各时段声级 dB(A)，Ti 时长 h */
public class NoiseCalcuUtil {

    /** 输入可用返回 null，否则返回提示 */
    public static String check(NoiseCalcuModel m) {
        List<String> levels = StrUtil.splitTrim(m == null ? null : m.getLevels(), ',');
        List<String> hours = StrUtil.splitTrim(m == null ? null : m.getHours(), ',');
        if (levels.isEmpty() || levels.size() != hours.size()) {
            return "请填写各时段的声级与时长";
        }
        if (!levels.stream().allMatch(NumberUtil::isNumber) || !hours.stream().allMatch(h -> NumberUtil.isNumber(h) && Double.parseDouble(h) > 0)) {
            return "声级与时长须为数字，时长大于 0";
        }
        return hours.stream().mapToDouble(Double::parseDouble).sum() > 24 ? "接触时长合计不能超过 24 小时" : null;
    }

    /** 计算 8h 等效声级（保留一位小数），85 dB(A) 及以上为超标 */
    public static NoiseCalcuModel calcu(NoiseCalcuModel m) {
        List<String> levels = StrUtil.splitTrim(m.getLevels(), ',');
        List<String> hours = StrUtil.splitTrim(m.getHours(), ',');
        double energy = 0, total = 0;
        for (int i = 0; i < levels.size(); i++) {
            double t = Double.parseDouble(hours.get(i));
            energy += t * Math.pow(10, 0.1 * Double.parseDouble(levels.get(i)));
            total += t;
        }
        m.setTotalHours(total);
        m.setLex8h(NumberUtil.round(10 * Math.log10(energy / 8), 1).doubleValue());
        m.setResult(m.getLex8h() >= 85 ? "超标" : "未超标");
        return m;
    }
}
