// Stand-in for the notifier type of an SDK that can't be had (GlobalClass's notifier).
package c4;

public interface n_2 {
    void a(m_2 data);
}
